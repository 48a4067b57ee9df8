// Stand-in for the Alibaba IM SDK's wxlib (com.alibaba.wxlib): process checks. The app's own processes other
// than the main one are named "<package>:<name>".
package com.alibaba.wxlib.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;

public class SysUtil {

    public static boolean isMainProcess() {
        String name = processName();
        return name == null || !name.contains(":");
    }

    private static String processName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) end++;
            return n > 0 ? new String(buf, 0, end, "UTF-8") : null;
        } catch (IOException e) {
            return null;
        }
    }
}
