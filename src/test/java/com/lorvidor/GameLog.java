package com.lorvidor;

/**
 * Reads back the last callback that the game's native stand-in (stubs/jni/game.c) received.
 */
class GameLog
{
    static native String last();
}
