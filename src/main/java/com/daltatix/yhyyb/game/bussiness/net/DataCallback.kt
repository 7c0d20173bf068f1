/*
 * Single-method callback typed by the reply body's class; since data is nullable, every
 * implementation has to handle null.
 */
package com.daltatix.yhyyb.game.bussiness.net

/** Receives a parsed reply body, or null when the reply had none. */
interface DataCallback<T> {
    fun onResult(data: T?)
}
