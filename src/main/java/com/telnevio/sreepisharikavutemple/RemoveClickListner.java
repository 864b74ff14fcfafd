/*
 * A single-method callback that receives a list position.
 */
package com.telnevio.sreepisharikavutemple;

public interface RemoveClickListner {
    void OnRemoveClick(int position);
}
