// Stand-in for the store service SDK's exit answer, which can't be had here.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
