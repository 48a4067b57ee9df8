// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the pointcut an advice is made for.
package com.alibaba.mobileim.aop;

public class Pointcut {
    private final PointCutEnum pointCut;

    Pointcut(PointCutEnum pointCut) {
        this.pointCut = pointCut;
    }

    @Override
    public String toString() {
        return pointCut.name();
    }
}
