/*
 * A Glide ModelLoader whose model type is fixed by kind. Kind 0 takes byte arrays decoded by a
 * TypedDecoder, kind 1 takes image data URLs, and any other kind takes Files opened by a
 * FileHandler. source holds the helper for that kind and is cast on each call, so it must match
 * kind. buildLoadData creates a fresh Glide loader for each request and delegates to it.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.DataUrlLoader;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;

import com.bumptech.glide.load.Options;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class MultiSourceModelLoader implements ModelLoader {
  /**
   * Set once at construction. Every value other than 0 and 1 means File models.
   */
  public final int kind;
  public final Object source;

  public MultiSourceModelLoader(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  /**
   * Each kind hands the model to Glide's own loader for that model type (ByteArrayLoader,
   * DataUrlLoader, FileLoader), with source as its converter, decoder or file opener.
   */
  @Override
  public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
    switch (kind) {
      case 0: {
        byte[] bytes = (byte[]) model;
        final TypedDecoder decoder = (TypedDecoder) source;
        // Both the conversion and the data class Glide sees come from the decoder.
        return new ByteArrayLoader(new ByteArrayLoader.Converter() {
          @Override
          public Object convert(byte[] data) {
            return decoder.decode(data);
          }

          @Override
          public Class getDataClass() {
            return decoder.getTargetType();
          }
        }).buildLoadData(bytes, width, height, options);
      }
      // The model is turned into a string first, so any object whose toString is a data URL works
      // here.
      case 1: {
        // Image data URLs are decoded to a stream of their base64 payload.
        return new DataUrlLoader(new DataUrlLoader.DataDecoder() {
          @Override
          public Object decode(String url) {
            return AppDatabaseHelper.decodeImageDataUrl(url);
          }

          // The decoded data is always an InputStream, so close casts it back to one.
          @Override
          public void close(Object data) throws IOException {
            ((InputStream) data).close();
          }

          @Override
          public Class getDataClass() {
            return InputStream.class;
          }
        }).buildLoadData(model.toString(), width, height, options);
      }
      default: {
        File file = (File) model;
        final FileHandler opener = (FileHandler) source;
        // Opening and closing are both delegated to the FileHandler, which owns the resource it
        // returns.
        return new FileLoader(new FileLoader.FileOpener() {
          @Override
          public Object open(File f) throws FileNotFoundException {
            return opener.openFile(f);
          }

          @Override
          public void close(Object data) throws IOException {
            opener.close(data);
          }

          @Override
          public Class getDataClass() {
            return opener.getDataClass();
          }
        }).buildLoadData(file, width, height, options);
      }
    }
  }

  @Override
  public final boolean handles(Object model) {
    switch (kind) {
      case 0: {
        // The cast makes a model that is not a byte array throw ClassCastException instead of
        // returning false.
        byte[] bytes = (byte[]) model;
        return true;
      }
      case 1: {
        // Only image data URLs are claimed. For example, data:text/plain is declined and left to
        // other loaders.
        return model.toString().startsWith("data:image");
      }
      default: {
        // As with kind 0, a model that is not a File fails the cast instead of returning false.
        File file = (File) model;
        return true;
      }
    }
  }
}
