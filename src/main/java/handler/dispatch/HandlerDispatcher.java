package handler.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * [CoroutineDispatcher] that dispatches the blocks of code to the handler.
 */
public abstract class HandlerDispatcher extends MainCoroutineDispatcher {
	
	private HandlerDispatcher() {}
	
  /**
   * Subclasses reach the private constructor only through this overload. The marker is unused.
   */
  public HandlerDispatcher(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }
}
