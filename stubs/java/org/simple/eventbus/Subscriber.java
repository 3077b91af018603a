// Stand-in for AndroidEventBus's org.simple.eventbus.Subscriber (not served): marks a one-argument
// method that EventBus delivers events posted with the same tag to, on the main thread.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag();
}
