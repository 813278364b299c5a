package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Supplies an executor: on Android one that posts to the main looper, otherwise a cached thread pool.
 */
public class ExecutorProvider {
  
  /**
   * Set once in the static initializer below and never reassigned.
   */
  public static final ExecutorProvider instance;
  
  static {
    ExecutorProvider provider;
    // The class lookup throws off Android, so only an Android runtime gets the main-looper
    // provider.
    try {
      Class.forName("android.os.Build");
      provider = new MainThreadProvider();
    } catch (ClassNotFoundException notAndroidOs) {
      provider = new ExecutorProvider();
    }
    instance = provider;
  }
  
  /**
   * Returns a new cached thread pool.
   */
  public Executor createExecutor() {
    return Executors.newCachedThreadPool();
  }
  
  /**
   * Provider used on Android.
   */
  public static class MainThreadProvider extends ExecutorProvider {
    /**
     * Posts every task to the main looper.
     */
    public static class MainThreadExecutor implements Executor {
      /**
       * Bound to the main looper at construction, so tasks run one at a time on the main thread,
       * whatever thread calls execute.
       */
      public final Handler handler = new Handler(Looper.getMainLooper());
      
      @Override
      public void execute(Runnable r) {
        handler.post(r);
      }
    }
    
    @Override
    public Executor createExecutor() {
      return new MainThreadExecutor();
    }
  }
}
