/*
 * Implements every ActorCallBack hook as an empty body, and resultFromDb returns false, so a
 * subclass or anonymous class can override only the hooks it needs.
 */
package com.gartatra.pad.base.http;

public class CustomActorCall<T> implements ActorCallBack<T> {

    @Override
    public void beginNetLoad() {
    }

    @Override
    public boolean resultFromDb(T o) {
        return false;
    }

    @Override
    public void resultFromNet(T o) {
    }

    @Override
    public void onError(T error) {
    }

    @Override
    public void complete() {
    }
}
