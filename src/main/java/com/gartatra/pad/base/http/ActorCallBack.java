/*
 * Declares five callback hooks that all share one type parameter T, which is also the type of the
 * error hook's argument.
 */
package com.gartatra.pad.base.http;

public interface ActorCallBack<T> {

    void beginNetLoad();

    boolean resultFromDb(T o);

    void resultFromNet(T o);

    void onError(T error);

    void complete();
}
