// Stand-in for the Egame exit tool's callback.
package cn.play.dserv;

public interface ExitCallBack
{
    void exit();

    void cancel();
}
