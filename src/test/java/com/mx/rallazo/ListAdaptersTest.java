/*
 * Checks list adapters the way a scrolling ListView uses them: a row view built for one item is
 * passed back as convertView for another, and nothing of the first item may remain, such as a
 * title colour, distance text, delete button, like icon or video block. Every adapter works on a
 * TabHelpActivity launched in a fresh AppHost, with a plain FrameLayout as parent. The second test
 * checks that redrawing a row whose film is playing leaves it playing.
 */
package com.mx.rallazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.host.AppHost;
import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.user.AttributeProfile;
import com.google.gson.Gson;
import com.mx.alrevo.BaseApp;
import com.mx.alrevo.TabHelpActivity;
import com.mx.dordaRo.LocalComment;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;

/** A row view that showed one item is handed back for another, as a list does when it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * Builds server-shaped records from short JSON strings, filling only the named fields.
     */
    private static final Gson GSON = new Gson();
    private AppHost host;
    private Activity screen;
    private FrameLayout parent;

    @Before
    public void startHost() throws Exception {
        host = new AppHost();
        screen = host.launch(TabHelpActivity.class);
        // Rows are inflated against this parent, which is never shown and is only passed to
        // getView.
        parent = new FrameLayout(screen);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static LocalUser venue(String name, double distance, int official) {
        LocalUser user = new LocalUser();
        user.setName(name);
        user.setDistance(distance);
        // The middle of the three tags carries the official flag.
        user.setTags(new int[] { 0, official, 0 });
        return user;
    }

    @Test
    public void aRecycledPersonRowShowsOnlyItsOwnPerson() {
        ListAdapterOfficialService services = new ListAdapterOfficialService(screen);
        services.freshData(new ArrayList<LocalUser>(Arrays.asList(venue("阳光健身馆", 500, 1))));
        View row = services.getView(0, null, parent);
        // The second venue is not official and 2000000 away, so the recycled row must be back to
        // the black title colour with empty distance text.
        services.freshData(new ArrayList<LocalUser>(Arrays.asList(venue("远方泳馆", 2000000, 0))));
        services.getView(0, row, parent);
        TextView name = (TextView) row.findViewById(R.id.layout_tab_found_the_official_service_list_item_txt);
        assertEquals(screen.getResources().getColor(R.color.color_black), name.getCurrentTextColor());
        assertEquals("", text(row, R.id.layout_tab_found_the_official_service_list_item_txt_distance));

        ListAdapterNearPerson people = new ListAdapterNearPerson(screen);
        people.freshData(new ArrayList<AttributeFindPersons>(Arrays.asList(
                GSON.fromJson("{\"name\":\"官方\",\"tags\":[0,1,0],\"distance\":500}", AttributeFindPersons.class))));
        row = people.getView(0, null, parent);
        people.freshData(new ArrayList<AttributeFindPersons>(Arrays.asList(
                GSON.fromJson("{\"name\":\"Amy\",\"tags\":[0,0,0],\"distance\":2000000}", AttributeFindPersons.class))));
        people.getView(0, row, parent);
        // layout1 must read VISIBLE after the row is rebound to a non-official person.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout1).getVisibility());
        assertEquals("", text(row, R.id.txtDistance));

        ArrayList<AttributeProfile> members = new ArrayList<AttributeProfile>();
        for (String member : new String[] { "Amy", "Bob" }) {
            members.add(GSON.fromJson("{\"name\":\"" + member + "\"}", AttributeProfile.class));
        }
        ListAdapterMxGroupMember group = new ListAdapterMxGroupMember(screen, members);
        group.showEditDelBtn(true);
        // A row built at position 3 shows the delete button; rebound to position 1, which the
        // assertion treats as the owner, the button must be GONE.
        row = group.getView(3, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delBtn).getVisibility());
        group.getView(1, row, parent);
        assertEquals("the owner can't be removed", View.GONE, row.findViewById(R.id.delBtn).getVisibility());
    }

    private static LocalFilm film(int no) {
        LocalFilm film = new LocalFilm();
        film.setNo(no);
        film.setCover("http://h/upload/c.png");
        film.setFilm("http://h/upload/f.mp4");
        return film;
    }

    private static LocalDynamic dynamic(String content, LocalFilm film, long likes, LocalComment comments) {
        LocalDynamic dynamic = new LocalDynamic();
        dynamic.setContent(content);
        dynamic.setFilm(film);
        dynamic.setLikes(likes);
        dynamic.setComments(comments);
        dynamic.setCreated(System.currentTimeMillis() / 1000);
        return dynamic;
    }

    @Test
    public void aRecycledShowRowShowsOnlyItsOwnFilmAndDynamic() {
        ListAdapterMineShow show = new ListAdapterMineShow(screen);
        // The liked state comes from the login flag together with a saved record under the user's
        // mxid and the film no, 10001 and 7 here.
        show.setShowVideoShow(film(7));
        BaseApp.isLogin = true;
        BaseApp.localUser = venue("Amy", 0, 0);
        BaseApp.localUser.setMxid(10001);
        FileUtil.getInstance().saveGoodVideoInfo(BaseApp.context, 10001, "7");
        View bar = show.getView(1, null, parent);
        ImageView liked = (ImageView) bar.findViewById(R.id.layout_tab_my_show_zan_img);
        assertEquals(R.drawable.zan, shadowOf(liked.getDrawable()).getCreatedFromResId());
        BaseApp.isLogin = false;
        // After logout the redraw must reset the icon although the film is still recorded as
        // liked.
        show.getView(1, bar, parent);
        assertEquals("logged out, the film is not shown as liked", R.drawable.unzan, shadowOf(liked.getDrawable()).getCreatedFromResId());

        LocalComment three = new LocalComment();
        three.setCount(3);
        // A dynamic with a film, likes and comments shows the video block; rebound to one with
        // none of these, the row must hide the block and show 0 likes.
        show.freshDynamicData(new ArrayList<LocalDynamic>(Arrays.asList(dynamic("练腿", film(8), 5, three))));
        View row = show.getView(3, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoLayout_sub).getVisibility());
        show.freshDynamicData(new ArrayList<LocalDynamic>(Arrays.asList(dynamic("跑步", null, 0, null))));
        show.getView(3, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.videoLayout_sub).getVisibility());
        assertEquals("0", text(row, R.id.btnGood_rel_zan_txt_data));
    }

    /** Plays the film of the row at position, then redraws the row once more: the film goes on. */
    private static int stateAfterARedraw(android.widget.BaseAdapter adapter, int position, FrameLayout parent) {
        View row = adapter.getView(position, null, parent);
        row.findViewById(R.id.video_play_btn).performClick();
        // Redraws come both before and after the prepared callback, so START is returned only if
        // neither redraw stopped playback.
        adapter.getView(position, row, parent);
        VideoView video = (VideoView) row.findViewById(R.id.videoView);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        adapter.getView(position, row, parent);
        return shadowOf(video).getCurrentVideoState();
    }

    @Test
    public void aPlayingFilmGoesOnWhenItsListRedraws() {
        ListAdapterMineShow show = new ListAdapterMineShow(screen);
        show.setShowVideoShow(film(7));
        assertEquals(ShadowVideoView.START, stateAfterARedraw(show, 0, parent));

        ListAdapterTrends trends = new ListAdapterTrends(screen);
        trends.freshData(new ArrayList<LocalDynamic>(Arrays.asList(dynamic("练腿", film(8), 5, new LocalComment()))));
        assertEquals(ShadowVideoView.START, stateAfterARedraw(trends, 0, parent));
    }
}
