/*
 * Base for the drawing workers: start spins up a fresh thread that calls loop once, and subclasses
 * keep looping while running is true.
 */
package app.draw.thread;

/**
 * 线程帮助类
 */
public abstract class LoopThread implements Runnable {
    public Thread thread;
    public boolean running = false;
    public abstract void loop() throws Exception;

    @Override
    public void run() {
        try{
            loop();
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
        // A loop that start() has already replaced leaves the new thread's state alone.
        if (thread == Thread.currentThread()) {
            running = false;
            thread=null;
        }
    }

    public void halt()
    {
        running = false;

        try{
            if(thread != null) {
                // Interrupting wakes a loop blocked in Thread.sleep; the resulting
                // InterruptedException ends loop and is caught and printed by run.
                thread.interrupt();
            }
        }catch (Exception e)
        {

        }
        thread = null;
    }


    public void start()
    {
        try{
            if(thread != null) {
                thread.interrupt();
            }
        }catch (Exception e)
        {

        }
        thread = null;

        running = true;
        thread = new Thread(this);
        thread.start();
    }
}
