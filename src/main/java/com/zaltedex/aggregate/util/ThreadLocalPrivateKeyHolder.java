/*
 * Keeps one private key string per thread. getAndClear reads and removes it in one step, so the
 * key does not linger on a reused thread.
 */
package com.zaltedex.aggregate.util;

/**
 * 线程私有的私钥
 */
public class ThreadLocalPrivateKeyHolder {
    private static ThreadLocal<String> PRIVATE_KEY_HOLDER = new ThreadLocal<>();

    /**
     * 设置当前线程的私钥
     */
    public final static void set(String privateKey) {
        PRIVATE_KEY_HOLDER.set(privateKey);
    }

    /**
     * 获取当前线程的私钥，获取后会从线程本地变量清除掉
     */
    public final static String getAndClear() {
        // This is null if set was not called on this thread since the last removal.
        String privateKey = PRIVATE_KEY_HOLDER.get();
        PRIVATE_KEY_HOLDER.remove();
        return privateKey;
    }
    
    public final static void clear() {
        PRIVATE_KEY_HOLDER.remove();
    }
}
