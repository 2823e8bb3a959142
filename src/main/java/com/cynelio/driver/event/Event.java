package com.cynelio.driver.event;

/**
 * 每个基类都订阅它，保证 EventBus.register 时至少有一个 @Subscribe 方法
 */
public class Event {
}
