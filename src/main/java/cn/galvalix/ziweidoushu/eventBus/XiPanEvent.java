/*
 * Event class with no fields; an instance carries nothing beyond its type.
 */
package cn.galvalix.ziweidoushu.eventBus;

public class XiPanEvent {
    public XiPanEvent() {
    }

}
