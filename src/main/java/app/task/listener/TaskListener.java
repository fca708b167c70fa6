/*
 * Task lifecycle callbacks: start, error, finish and click must be implemented, while tick and
 * cancel default to doing nothing.
 */
package app.task.listener;

// 接口监听抽象类
public abstract class TaskListener
{
    public abstract void onStart();

    public void onTick()
    {
    }

    public abstract void onError(String message);

    public abstract void onFinish();

    public abstract void onClick();

    public void onCancel()
    {
    }
}
