/*
 * Mutable holder with a public text and count, each with a setter.
 */
package app.holder;

public class ValueHolder {
    public String text;
    public int count;

    public void setText(String text){
        this.text = text;
    }

    public void setCount(int count){
        this.count = count;
    }
}
