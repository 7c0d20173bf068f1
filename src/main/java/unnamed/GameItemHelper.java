/*
 * Binds one GameBean into an ItemGameBinding for any list that reuses the card. Every bind sets
 * all views, including stopping and hiding the video, so a recycled card carries nothing over from
 * its previous game. bindDetail is bindItem with the default tap handling.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.bumptech.glide.Glide;
import com.daltatix.yhyyb.databinding.ItemGameBinding;

/**
 * Shows a game in the shared game card: name, description, player count, cover image, the embedded
 * tag, and its preview video while the game is marked playing. A tap goes to the listener, or opens
 * the game when there is none: an embedded game in the game container, any other its detail page.
 */
public final class GameItemHelper {
    private GameItemHelper() {
    }

    public static void bindItem(int position, ItemGameBinding binding, GameBean gameBean,
                                MediaController mediaController, View.OnClickListener listener) {
        binding.itemNameText.setText(gameBean.gameName);
        binding.itemCommentText.setText(gameBean.description);
        // Shows the player count followed by a fixed suffix.
        binding.itemPersonText.setText(gameBean.playerCount + "人在玩");
        binding.itemTagEmbedGame.setVisibility(gameBean.isEmbedGame() ? View.VISIBLE : View.GONE);
        Glide.with(binding.itemGameImg).load(gameBean.imageUrl).into(binding.itemGameImg);
        // The video plays only when the game is marked playing and has a preview URL. Otherwise
        // stopPlayback ends any video left by an earlier bind of this card before the view hides.
        if (gameBean.isPlaying && gameBean.isPlayable()) {
            binding.itemGameVideo.setVisibility(View.VISIBLE);
            // The caller's MediaController is attached, so the cards may share one controller.
            binding.itemGameVideo.setMediaController(mediaController);
            binding.itemGameVideo.setVideoURI(Uri.parse(gameBean.videoUrl));
            binding.itemGameVideo.start();
        } else {
            binding.itemGameVideo.stopPlayback();
            binding.itemGameVideo.setVisibility(View.GONE);
        }
        // A listener from the caller replaces the default entirely. The default captures this
        // gameBean, so rebinding the card also rebinds what a tap opens.
        binding.getRoot().setOnClickListener(listener != null ? listener : v -> {
            if (gameBean.isEmbedGame()) {
                EmbedGameManager.getInstance().launchGame(gameBean.appId, gameBean.gameName);
            } else {
                // gameId + "" turns the long id into a string, and "from_game_list" tags where the
                // detail page was opened from.
                NavigationHelper.launchTaskDetail(v.getContext(), gameBean.gameId + "", "from_game_list");
            }
        });
    }

    /**
     * Passes a null listener, so a tap always uses the default handling.
     */
    public static void bindDetail(int position, ItemGameBinding binding, GameBean gameBean, MediaController mediaController) {
        bindItem(position, binding, gameBean, mediaController, null);
    }
}
