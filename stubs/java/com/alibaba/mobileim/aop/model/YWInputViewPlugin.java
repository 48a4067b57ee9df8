// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): an item of the chat page's input panel. The stand-in's
// chat page has a text reply bar only, so it offers no such items.
package com.alibaba.mobileim.aop.model;

public class YWInputViewPlugin {
}
