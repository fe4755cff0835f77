/*
 * Groups four card-related event payloads: a card mode, a page position, and whether binding or
 * unbinding a card is allowed. Each is built with its value. The mode and page events also have
 * setters, while the bind and unbind events only hand their flag back as a Boolean.
 */
package com.evrilin.chargehomeclient.bean.event;

public class HomeCardEvent {


    public static class ChangeCardModeEvent{

        private int cardMode;

        public ChangeCardModeEvent(int cardMode){
            this.cardMode = cardMode;
        }

        public int getCardMode() {
            return cardMode;
        }

        public void setCardMode(int cardMode) {
            this.cardMode = cardMode;
        }
    }

    public static class ChangePageEvent{

        private int position;

        public ChangePageEvent(int position){
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class HomeCardBindEvent{

        private boolean canBindCard;

        /**
         * The Boolean argument is unboxed into a primitive field, so passing null throws
         * NullPointerException here; HomeCardUnbindEvent's constructor behaves the same way.
         */
        public HomeCardBindEvent(Boolean canBindCard){
            this.canBindCard = canBindCard;
        }

        public Boolean canBindCard(){
            return canBindCard;
        }
    }

    public static class HomeCardUnbindEvent{

        private boolean canUnbindCard;

        public HomeCardUnbindEvent(Boolean canUnbindCard){
            this.canUnbindCard = canUnbindCard;
        }

        public Boolean canUnbindCard(){
            return canUnbindCard;
        }
    }
}
