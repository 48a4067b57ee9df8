// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the app's global IM switches.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {

    public YWSDKGlobalConfig(Pointcut pointcut) {
    }
}
