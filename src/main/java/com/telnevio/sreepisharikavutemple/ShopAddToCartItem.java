/*
 * Plain serializable record for one shopping-cart line: eight text fields plus a selection flag,
 * read and written through getters and setters with no checks or conversion.
 */
package com.telnevio.sreepisharikavutemple;

import java.io.Serializable;

public class ShopAddToCartItem implements Serializable{
    /**
     * Every value is kept as text, including rate, quantity and amount, so any arithmetic on them
     * needs parsing first.
     */
    private String Name,Prethista,Vazhipad,Date,Star,Rate,Quantity,Amount;

    /**
     * Public, so it can be changed directly as well as through setSelected.
     */
    public boolean selected;

    /**
     * Leaves every text field null and selected false until the setters are called.
     */
    public ShopAddToCartItem() {

    }

    /**
     * Parameters take Star before Date, which is not the order the fields are declared in, so
     * callers must pass them in this order.
     */
    public ShopAddToCartItem(String Name, String Prethista, String Vazhipad, String Star, String Date, String Rate, String Quantity,String Amount, boolean selected) {
        this.Name = Name;
        this.Prethista = Prethista;
        this.Vazhipad =Vazhipad;
        this.Star = Star;
        this.Date = Date;
        this.Rate = Rate;
        this.Quantity = Quantity;
        this.selected = selected;
        this.Amount= Amount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPrethista() {
        return Prethista;
    }

    public void setPrethista(String Prethista) {
        this.Prethista = Prethista;
    }

    public String getVazhipad(){ return Vazhipad; }

    public void setVazhipad(String Vazhipad){
        this.Vazhipad = Vazhipad;
    }

    public String getStar() { return Star; }

    public void setStar(String Star) {
        this.Star = Star;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String Rate) {
        this.Rate = Rate;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }
}
