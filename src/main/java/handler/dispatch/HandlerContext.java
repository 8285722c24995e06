/*
 * Coroutine dispatcher that runs blocks by posting them to an Android Handler. Each non-immediate
 * instance builds one immediate companion over the same handler and name, and that companion skips
 * posting when already on the handler's looper. Instances compare equal, and hash alike, by
 * handler identity, so a context and its companion are equal.
 */
package handler.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A [CoroutineDispatcher] implementation that dispatches in the provided [handler].
 *
 * @param handler a handler.
 * @param name optional [name] of the dispatcher that will be used in [toString] method.
 */
public final class HandlerContext extends HandlerDispatcher {
  private final Handler handler;
  private final String name;

  private final boolean immediate;

  private volatile HandlerContext _immediate;

  private final HandlerContext immediateContext;
	private HandlerContext(Handler handler, String name, boolean immediate) {
    super(null);
    this.handler = handler;
    this.name = name;
    this.immediate = immediate;
    // An immediate instance is its own companion, so the nested constructor call below stops after
    // one level.
    _immediate =  immediate ? this : null;
    HandlerContext context = _immediate;
    if (context == null) {
      context = new HandlerContext(handler, name, true);
      _immediate = context;
    }
      
    immediateContext = context;
  }

	public HandlerContext(Handler handler, String name) {
		this(handler, name, false);
  }

  public HandlerContext(Handler handler, String name, int $mask$, DefaultConstructorMarker defaultConstructorMarker) {
    // Bit 2 of the mask marks the name as defaulted, which makes it null.
    this(handler, ($mask$ & 2) != 0 ? null : name);
  }

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    handler.post(block);
  }

  @Override
  public boolean isDispatchNeeded(CoroutineContext context) {
    // A non-immediate context always posts. An immediate one posts only when the calling thread's
    // looper differs from the handler's.
    return !immediate || !Intrinsics.areEqual(Looper.myLooper(), handler.getLooper());
  }

  @Override
  public HandlerContext getImmediate() {
    return immediateContext;
	}


  @Override
  public boolean equals(Object other) {
    return other instanceof HandlerContext && ((HandlerContext) other).handler == handler;
  }

  
  @Override
  public int hashCode() {
    return System.identityHashCode(handler);
  }

  @Override
  public String toString() {
    String m = toStringInternalImpl();
    if (m != null) return m;
    String n = name != null ? name : handler.toString();
    return (immediate) ? Intrinsics.stringPlus(n, ".immediate") : n;
  }
}
