// Stand-in for LitePal's org.litepal.annotation.Column: the column default of a model field.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** SQL default of the column, used when a row is written without this value. */
    String defaultValue() default "";
}
