// Stand-in for RxBus's com.hwangjr.rxbus.annotation.Subscribe (not served): marks a one-argument
// method that Bus delivers posted events of the argument's type to, on the main thread.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
