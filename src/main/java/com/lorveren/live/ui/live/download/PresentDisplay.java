/*
 * Loads live-gift icons, still images and GIF animations with Glide, preferring a file already
 * saved by PresentFileHelper and otherwise fetching the remote URL and writing the result back to
 * disk for later loads. The two play methods drive a RacingCarView or GifView for two loops and
 * report through GifPlayCallback, whose canPlay gates the start of playback and whose onFinished
 * is called when playback ends, fails or is skipped because the gift container is GONE. Exceptions
 * are caught and printed rather than thrown.
 */
package com.lorveren.live.ui.live.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorveren.live.R;
import com.lorveren.live.beans.entity.PresentEntity;
import com.lorveren.live.beans.response.LivePresent;
import com.lorveren.live.ui.live.RacingCarCallback;
import com.lorveren.live.ui.live.components.views.GifView;
import com.lorveren.live.ui.live.components.views.RacingCarView;
import com.lorveren.live.utils.DensityUtils;
import com.lorveren.live.utils.DisplayUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class PresentDisplay {

  public static void loadPresentIcon(final Context context, final ImageView imageView,
      final LivePresent present) {
    try {
      File presentFile = PresentFileHelper.getPresentFile(context, present.iconName);
      // The local file is used only if it exists and is a regular file; otherwise the remote icon
      // URL is loaded and saved with saveLivePresentIcon once the bitmap arrives.
      if (presentFile.exists() && presentFile.isFile()) {
        Glide.with(context).load(presentFile).asBitmap().placeholder(R.drawable.live_default_avatar).dontAnimate().into(new SimpleTarget<Bitmap>() {
          @Override public void onResourceReady(Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            imageView.setImageBitmap(bitmap);
          }
        });
      } else {
        Glide.with(context).load(present.icon).asBitmap().placeholder(R.drawable.live_default_avatar).dontAnimate().into(new SimpleTarget<Bitmap>() {
          @Override public void onResourceReady(Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            PresentFileHelper.saveLivePresentIcon(context, bitmap, present);
            imageView.setImageBitmap(bitmap);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void loadScaledIcon(final Context context, final PresentEntity entity,
      final SimpleTarget<Bitmap> target) {
    try {
      File file = PresentFileHelper.getPresentFile(context, entity.iconName);
      // Both branches scale to a size-by-size square without filtering, so a non-square source is
      // stretched to 16 dp on each side.
      final int size = DisplayUtils.dpToPx(16);
      if (file.exists() && file.isFile()) {
        Glide.with(context).load(file).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
          @Override public void onResourceReady(Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            try {
              Bitmap bm = Bitmap.createScaledBitmap(bitmap, size, size, false);
              // target may be null; the scaling still runs, but nothing is delivered.
              if (target != null) {
                target.onResourceReady(bm, glideAnimation);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      } else {
        Glide.with(context).load(entity.icon).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
          @Override public void onResourceReady(Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            try {
              Bitmap bm = Bitmap.createScaledBitmap(bitmap, size, size, false);
              // The unscaled bitmap is the one saved, so later local loads read the full-size
              // image and scale it again.
              PresentFileHelper.saveEntityIcon(context, bitmap, entity);
              if (target != null) {
                target.onResourceReady(bm, glideAnimation);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void loadGiftImage(final Context context, final ImageView imageView,
      final PresentEntity entity) {
    try {
      // Clears whatever the view showed before, so nothing old stays visible while the new load is
      // pending.
      imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
      File file = PresentFileHelper.getPresentFile(context, entity.imgName);
      if (file.exists() && file.isFile()) {
        // The local file goes straight into the view; only the remote branch needs a custom target
        // so it can save the bitmap.
        Glide.with(context).load(file).asBitmap().dontAnimate().into(imageView);
      } else {
        Glide.with(context).load(entity.giftpic).asBitmap().dontAnimate().into(new SimpleTarget<Bitmap>() {
          @Override public void onResourceReady(Bitmap bitmap,
              GlideAnimation<? super Bitmap> glideAnimation) {
            PresentFileHelper.saveEntityImage(context, bitmap, entity);
            imageView.setImageBitmap(bitmap);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void playRacingCar(View giftContainer, final RacingCarView racingCarView,
      final PresentEntity entity, final GifPlayCallback callback) {
    try {
      // A GONE container skips the animation but still reports completion through onFinished.
      if (giftContainer.getVisibility() == View.GONE) {
        callback.onFinished();
      } else {
        racingCarView.setNickName(entity.nickname);
        racingCarView.setLoopCount(2);
        racingCarView.setAnimationListener(new RacingCarCallback() {
          @Override public void onLoopStarted(int pos) {

          }

          @Override public void onLoopFinished(int pos) {
            if (callback != null) {
              callback.onFinished();
            }
          }
        });
        // When canPlay is false the listener is set but the round never starts, so no onFinished
        // comes from this path.
        if (callback.canPlay()) {
          racingCarView.startRound();
        }
      }
    } catch (Exception e) {
      // Any exception during setup ends the gift at once through onFinished.
      e.printStackTrace();
      if (callback != null) {
        callback.onFinished();
      }
    }
  }

  public static void playGiftGif(final Context context, View giftContainer, final GifView gifView,
      final PresentEntity entity, final GifPlayCallback callback) {
    try {
      if (giftContainer.getVisibility() == View.GONE) {
        callback.onFinished();
      } else {
        // The GifView is sized to the full screen, and the same width and height are passed to
        // each SimpleTarget as the requested load size.
        final int width = DensityUtils.getScreenWidth(context);
        final int height = DensityUtils.getScreenHeight(context);
        gifView.setLoopCount(2);
        gifView.getLayoutParams().width = width;
        gifView.getLayoutParams().height = height;
        File gifFile = PresentFileHelper.getPresentFile(context, entity.imgName);
        if (gifFile.exists() && gifFile.isFile()) {
          // Raw GIF bytes are requested instead of a decoded drawable because showGifBytes feeds
          // GifView an input stream.
          Glide.with(context).load(gifFile).asGif().toBytes().into(new SimpleTarget<byte[]>(width, height) {
            @Override public void onResourceReady(byte[] bytes,
                GlideAnimation<? super byte[]> glideAnimation) {
              Log.i("DDD", entity.giftname + "show gif from local");
              showGifBytes(bytes, gifView, callback);
            }

            // A failed load still has to call onFinished, or the caller would never learn that
            // this gift ended.
            @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
              super.onLoadFailed(e, errorDrawable);
              Log.i("DDD", entity.giftname + "show gif from local error");
              if (callback != null) {
                callback.onFinished();
              }
            }
          });
        } else {
          Glide.with(context)
              .load(entity.giftpic)
              .asGif()
              .toBytes()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(new SimpleTarget<byte[]>(width, height) {
                @Override public void onResourceReady(byte[] bytes,
                    GlideAnimation<? super byte[]> glideAnimation) {
                  Log.i("DDD", entity.giftname + "show gif from web");
                  showGifBytes(bytes, gifView, callback);
                  // The bytes are shown before they are saved; the saved file is what the local
                  // branch above reads on the next play.
                  PresentFileHelper.saveEntityGif(context, bytes, entity);
                }

                @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
                  super.onLoadFailed(e, errorDrawable);
                  Log.i("DDD", entity.giftname + "show gif from web error");
                  if (callback != null) {
                    callback.onFinished();
                  }
                }
              });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onFinished();
      }
    }
  }

  private static void showGifBytes(byte[] bytes, final GifView gifView,
      final GifPlayCallback callback) {
    // When canPlay is false nothing is shown and no listener is set, so onFinished is never called
    // for these bytes.
    if (callback.canPlay()) {
      gifView.setGifInputStream(new ByteArrayInputStream(bytes));
      gifView.setOnGifPlayingListener(new GifView.OnGifPlayingListener() {
        @Override public void onPlaying(int pos) {

        }

        @Override public void onPlayFinished() {
          Log.i("DDD", "on gif animation finish");
          if (callback != null) {
            callback.onFinished();
          }
        }
      });
    }
  }

  public interface GifPlayCallback {

    boolean canPlay();

    void onFinished();
  }
}
