/* Stand-in for trinea's FailedReason, the reason an image failed to load (the library is not served here). */
package cn.trinea.android.common.entity;

public class FailedReason {
}
