package app.throttle;

import com.google.android.gms.common.util.DefaultClock;

/**
 * 简易节流工具：限制在指定最小间隔内只允许一次事件。
 *
 * 设计要点：
 * 1. 可动态调整 minIntervalMillis。
 * 2. 使用时钟的 elapsedRealtime 计时。
 * 3. tryAcquire 返回 true 时更新最近允许时间戳。
 */
public final class Throttle {

    /** 两次允许之间的最小间隔（毫秒） */
    private long minIntervalMillis;

    /** 上一次允许通过的时间戳 */
    private long lastAllowedTime = Long.MIN_VALUE;

    /** 并发保护锁 */
    private final Object lock = new Object();

    public Throttle(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    /** 动态调整最小间隔 */
    public final void setMinIntervalMillis(long minIntervalMillis) {
        synchronized (lock) { this.minIntervalMillis = minIntervalMillis; }
    }

    /**
     * 尝试获取一次许可：
     * - 若距上次允许 >= minIntervalMillis，则返回 true 并更新时间戳。
     * - 否则返回 false，表示应跳过本次事件。
     */
    public final boolean tryAcquire() {
        // The check and the timestamp update share one lock, so two callers can't both pass.
        synchronized (lock) {
            long now = DefaultClock.getInstance().elapsedRealtime();
            // The Long.MIN_VALUE start keeps this sum below any clock reading, so the first call
            // passes. With last 1000 and interval 500, now 1499 is refused and 1500 allowed.
            if (lastAllowedTime + minIntervalMillis > now) return false;
            lastAllowedTime = now;
            return true;
        }
    }
}
