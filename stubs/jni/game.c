/*
 * Stand-in for the game's native library: its two JNI callbacks print what they get to stderr and
 * keep it, so that the tests can read the last one back through com.lorvidor.GameLog.last().
 */
#include <jni.h>
#include <stdio.h>

static char last[256];

JNIEXPORT void JNICALL Java_com_lorvidor_MelonIAPInterface_buyStatusByCode(JNIEnv *env, jclass cls, jstring buyId)
{
    const char *id = (*env)->GetStringUTFChars(env, buyId, NULL);
    snprintf(last, sizeof last, "buyStatusByCode(%s)", id);
    (*env)->ReleaseStringUTFChars(env, buyId, id);
    fprintf(stderr, "game: %s\n", last);
    fflush(stderr);
}

JNIEXPORT void JNICALL Java_com_lorvidor_MelonInterface_alertViewCallback(JNIEnv *env, jclass cls, jint index)
{
    snprintf(last, sizeof last, "alertViewCallback(%d)", (int) index);
    fprintf(stderr, "game: %s\n", last);
    fflush(stderr);
}

JNIEXPORT jstring JNICALL Java_com_lorvidor_GameLog_last(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, last);
}
