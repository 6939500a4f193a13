/*
 * An event that carries no state, so only its type can signal anything.
 */
package cn.galvalix.ziweidoushu.eventBus;

public class LoginEvent {
    public LoginEvent() {
    }
}
