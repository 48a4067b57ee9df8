// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): binds the app's advice classes to pointcuts. The IM
// pages make each bound advice once, through its (Pointcut) constructor, and ask it as they go.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        BOUND.put(pointCut, adviceClass);
        ADVICES.remove(pointCut);
    }

    /** Stand-in plumbing: the advice bound to a pointcut, or null when none is bound or it is not a type. */
    public static <T> T getAdvice(PointCutEnum pointCut, Class<T> type) {
        Object advice = ADVICES.get(pointCut);
        if (advice == null) {
            Class<?> adviceClass = BOUND.get(pointCut);
            if (adviceClass == null) return null;
            try {
                Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
                constructor.setAccessible(true);
                advice = constructor.newInstance(new Pointcut(pointCut));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("advice " + adviceClass.getName() + " needs a (Pointcut) constructor", e);
            }
            ADVICES.put(pointCut, advice);
        }
        return type.isInstance(advice) ? type.cast(advice) : null;
    }
}
