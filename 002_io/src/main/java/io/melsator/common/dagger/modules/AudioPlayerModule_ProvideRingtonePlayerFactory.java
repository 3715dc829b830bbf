/*
 * Supplies a RingtonePlayer by passing a Context from contextProvider to the module's
 * provideRingtonePlayer method.
 */
package io.melsator.common.dagger.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.melsator.common.utils.RingtonePlayer;

import javax.inject.Provider;

@DaggerGenerated
public final class AudioPlayerModule_ProvideRingtonePlayerFactory implements Factory<RingtonePlayer> {
  private final AudioPlayerModule module;

  private final Provider<Context> contextProvider;

  public AudioPlayerModule_ProvideRingtonePlayerFactory(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RingtonePlayer get() {
    // Each get() fetches a Context and asks the module again. Whether the same player comes back
    // is up to the module and provider.
    return provideRingtonePlayer(module, contextProvider.get());
  }

  public static AudioPlayerModule_ProvideRingtonePlayerFactory create(AudioPlayerModule module,
      Provider<Context> contextProvider) {
    return new AudioPlayerModule_ProvideRingtonePlayerFactory(module, contextProvider);
  }

  /**
   * Static form taking a ready Context. A null return from the module throws NullPointerException
   * rather than passing null on.
   */
  public static RingtonePlayer provideRingtonePlayer(AudioPlayerModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideRingtonePlayer(context));
  }
}
