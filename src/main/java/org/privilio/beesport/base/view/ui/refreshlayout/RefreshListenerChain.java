/*
 * Fans each refresh callback out to a singly linked list of RefreshListener nodes, so one layout
 * can notify several listeners through a single RefreshListener. create() makes an empty head, and
 * addListener fills that head first and then appends nodes at the tail. Each dispatch method
 * starts at the node it is called on and follows next, calling every listener in the order they
 * were added. It stops at the first node whose listener is null, so an empty head notifies nobody.
 */
package org.privilio.beesport.base.view.ui.refreshlayout;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

public class RefreshListenerChain implements RefreshListener {
    /**
     * The listener this node delivers to. It is null only in a head that has never been given one,
     * because addListener fills an empty head before it creates any further node.
     */
    private RefreshListener listener;
    /**
     * The following node, or null at the tail. Nodes are only appended through addListener;
     * nothing in this class unlinks one.
     */
    private RefreshListenerChain next;

    static {
        fixHelper.fixfunc(new int[]{1742, 1743, 1744, 1745, 1746, 1747, 1748, 1749});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Private, so nodes come only from create() and addListener. That keeps every node after the
     * head holding a non-null listener.
     */
    private RefreshListenerChain() {
    }

    public static RefreshListenerChain create() {
        return new RefreshListenerChain();
    }

    /**
     * A null listener or chain is ignored. An empty head takes the listener in place. Otherwise
     * the walk stops without adding as soon as contains(listener) returns true on a node, or else appends
     * one new node at the tail, so listeners keep insertion order.
     */
    public static void
    addListener(RefreshListenerChain listenerChain, RefreshListener listener) {
        if (listener == null || listenerChain == null) {
            return;
        }
        if (listenerChain.listener == null) {
            listenerChain.listener = listener;
            return;
        }
        while (true) {
            // contains compares references, so two distinct listener objects that are equal by
            // equals() are both kept.
            if (listenerChain.contains(listener)) {
                return;
            }
            if (listenerChain.next == null) {
                RefreshListenerChain chain = new RefreshListenerChain();
                chain.listener = listener;
                listenerChain.next = chain;
                return;
            }
            listenerChain = listenerChain.next;
        }
    }

    private boolean contains(RefreshListener l) {
        return listener != null && listener == l;
    }

    private RefreshListener getListener() {
        return listener;
    }

    public boolean hasListener() {
        return listener != null;
    }

    // Each call is handed to every listener of the chain, in insertion order.
    @Override
	public void onUIReset(BeeSwipeRefreshLayout parent) {
        // The hasListener test ends the walk at an empty head, so a chain that was created but
        // never given a listener dispatches nothing.
        for (RefreshListenerChain chain = this; chain != null && chain.hasListener(); chain = chain.next) {
            chain.getListener().onUIReset(parent);
        }
    }

    @Override
	public void onUIPositionChange(BeeSwipeRefreshLayout refreshLayout, boolean currentTouchTriggered, byte state,
                               SwipeState swipeState) {
        for (RefreshListenerChain chain = this; chain != null && chain.hasListener(); chain = chain.next) {
            chain.getListener().onUIPositionChange(refreshLayout, currentTouchTriggered, state, swipeState);
        }
    }

    @Override
	public void onUIRefreshPrepare(BeeSwipeRefreshLayout parent) {
        for (RefreshListenerChain chain = this; chain != null && chain.hasListener(); chain = chain.next) {
            chain.getListener().onUIRefreshPrepare(parent);
        }
    }

    @Override
	public void onUIRefreshBegin(BeeSwipeRefreshLayout parent) {
        for (RefreshListenerChain chain = this; chain != null && chain.hasListener(); chain = chain.next) {
            chain.getListener().onUIRefreshBegin(parent);
        }
    }

    @Override
	public void onUIRefreshComplete(BeeSwipeRefreshLayout parent) {
        for (RefreshListenerChain chain = this; chain != null && chain.hasListener(); chain = chain.next) {
            chain.getListener().onUIRefreshComplete(parent);
        }
    }
}
