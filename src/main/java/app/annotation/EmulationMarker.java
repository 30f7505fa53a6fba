package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 仿真标记 / 仿真标签
 *
 * <pre>
 *     本标签生效的位置仅限于类型（TYPE）和方法（METHOD），保留策略是 CLASS。
 * </pre>
 *
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@EmulationMarker
public @interface EmulationMarker {

    /**
     * 是否为仿真实现，默认为 false
     */
    boolean emulated() default false;

    /**
     * 是否可序列化，默认为 false
     */
    boolean serializable() default false;
}
