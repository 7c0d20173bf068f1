// Stand-in for QMUI's DoNotInterceptKeyboardInset (newer QMUI; absent from the served qmui 2.0.1).
package com.qmuiteam.qmui.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a ViewGroup class that must not take the keyboard's bottom inset
 * (KeyboardInsetHandler passes the inset on to its children instead).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DoNotInterceptKeyboardInset {
}
