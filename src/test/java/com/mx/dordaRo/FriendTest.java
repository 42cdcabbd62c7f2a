/*
 * Checks that a Friend survives a Parcel round trip: set fields come back through CREATOR, and the
 * unset picture URL comes back empty rather than null.
 */
package com.mx.dordaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    @Test
    public void aFriendComesBackWholeFromAParcel() {
        Friend friend = new Friend();
        friend.setRealName("Amy");
        friend.setIconUrl("http://h/upload/a.png");
        Parcel parcel = Parcel.obtain();
        friend.writeToParcel(parcel, 0);
        // The read position is rewound to 0, or createFromParcel would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        Friend back = Friend.CREATOR.createFromParcel(parcel);
        assertEquals("Amy", back.getRealName());
        assertEquals("http://h/upload/a.png", back.getIconUrl());
        assertTrue(back.getPicUrl().isEmpty());
    }
}
