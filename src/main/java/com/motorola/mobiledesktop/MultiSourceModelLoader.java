package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import java.io.File;

/**
 * kind sets the model type: 0 takes byte arrays, 1 takes strings that begin with data:image, and
 * any other value takes files. source must match the cast used for that kind.
 */
public final class MultiSourceModelLoader implements ModelLoader {
  public final int kind;
  public final Object source;

  public MultiSourceModelLoader(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    switch (kind) {
      case 0: {
        byte[] bytes = (byte[]) model;
        return new ModelLoader.LoadData(new ModelCacheKey(bytes), new ByteArrayFetcher(bytes, (TypedDecoder) source, 1));
      }
      case 1: {
        return new ModelLoader.LoadData(new ModelCacheKey(model),
            new ModelFetcher(0, model.toString(), (AppDatabaseHelper) source));
      }
      default: {
        File file = (File) model;
        return new ModelLoader.LoadData(new ModelCacheKey(file),
            new ModelFetcher(1, file, (FileHandler) source));
      }
    }
  }

  @Override
  public final boolean handles(Object model) {
    switch (kind) {
      case 0: {
        byte[] bytes = (byte[]) model;
        return true;
      }
      case 1: {
        // Only image data URIs are accepted. A null model throws here.
        return model.toString().startsWith("data:image");
      }
      default: {
        File file = (File) model;
        return true;
      }
    }
  }
}
