/*
 * Event carrying a single int status that is fixed at construction; it has no setter.
 */
package cn.galvalix.ziweidoushu.eventBus;

public class ShowHomeEvent {

    private int status;

    public ShowHomeEvent(int status) {
        this.status = status;
    }


    public int getStatus() {
        return status;
    }
}
