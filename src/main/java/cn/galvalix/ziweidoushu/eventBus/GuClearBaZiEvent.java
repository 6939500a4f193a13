/*
 * Event holding one boolean flag; the constructor always overwrites the false default, and setGu
 * can change it later.
 */
package cn.galvalix.ziweidoushu.eventBus;

/**
 * 姑妄言之
 */

public class GuClearBaZiEvent {

    /**
     * 是否是姑妄言之
     */
    private boolean isGu = false;

    public GuClearBaZiEvent(boolean isGu) {
        this.isGu = isGu;
    }

    public boolean isGu() {
        return isGu;
    }

    public void setGu(boolean gu) {
        isGu = gu;
    }
}
