/*
 * Reads a Lottie gradient as a flat run of numbers, optionally wrapped in a JSON array, and turns
 * it into gradient stops. The first colorCount groups of four give each stop's position and its
 * red, green and blue in 0 to 1; any numbers after them are position and opacity pairs that are
 * interpolated onto the stops as alpha.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;

public class GradientColorParser implements ValueEvaluator {
   /**
    * A value of -1 means the count is inferred from the data on the first parse and then kept for
    * later calls.
    */
   public int colorCount;

   public GradientColorParser(int colorCount) {
      this.colorCount = colorCount;
   }

   @Override
   public Object parse(JsonReader reader, float scale) throws IOException {
      ArrayList<Float> values = new ArrayList<>();
      boolean isArray;
      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
         isArray = true;
      } else {
         isArray = false;
      }

      if (isArray) {
         reader.beginArray();
      }

      while(reader.hasNext()) {
         values.add((float)reader.nextDouble());
      }

      if (isArray) {
         reader.endArray();
      }

      if (this.colorCount == -1) {
         // For example, 8 numbers with no count give two colors.
         this.colorCount = values.size() / 4;
      }

      float[] positions = new float[this.colorCount];
      int[] colors = new int[this.colorCount];
      int red = 0;
      int green = 0;

      // Each color is stored as four values: position, red, green, blue.
      for(int i = 0; i < this.colorCount * 4; ++i) {
         int colorIndex = i / 4;
         double value = values.get(i);
         int component = i % 4;
         if (component != 0) {
            if (component != 1) {
               if (component != 2) {
                  if (component == 3) {
                     // Blue closes each group, so the color is stored here, fully opaque, with the
                     // red and green from the two values before it.
                     colors[colorIndex] = Color.argb(255, red, green, (int)(value * 255.0D));
                  }
               } else {
                  green = (int)(255.0D * value);
               }
            } else {
               red = (int)(255.0D * value);
            }
         } else if (colorIndex > 0 && positions[colorIndex - 1] >= (float)value) {
            positions[colorIndex] = (float)value + 0.01F;
         } else {
            positions[colorIndex] = (float)value;
         }
      }

      GradientColors gradientColors = new GradientColors(positions, colors);
      if (values.size() <= this.colorCount * 4) {
         return gradientColors;
      } else {
         // The remaining values are (position, opacity) pairs.
         int opacityCount = (values.size() - this.colorCount * 4) / 2;
         double[] opacityPositions = new double[opacityCount];
         double[] opacities = new double[opacityCount];
         int opacityIndex = 0;

         // colorCount * 4 is even, so even indices are positions and odd ones opacities; with 12
         // numbers and two colors, indices 8 and 10 are positions and 9 and 11 opacities.
         for(int i = this.colorCount * 4; i < values.size(); ++i) {
            if (i % 2 == 0) {
               opacityPositions[opacityIndex] = values.get(i);
            } else {
               opacities[opacityIndex] = values.get(i);
               ++opacityIndex;
            }
         }

         for(int c = 0; c < gradientColors.colors.length; ++c) {
            int color = gradientColors.colors[c];
            double position = (double)gradientColors.positions[c];
            // Starts from the last opacity, which is kept when no stop lies at or beyond the
            // color's position.
            double opacity = opacities[opacityCount - 1];

            // Interpolates between the first stop at or past the color's position and the one
            // before it; with stops (0, 1.0) and (1, 0.0), a color at 0.25 gets opacity 0.75 and
            // alpha 191.
            for(int k = 1; k < opacityCount; ++k) {
               if (opacityPositions[k] >= position) {
                  double previousPosition = opacityPositions[k - 1];
                  double nextPosition = opacityPositions[k];
                  double progress = MiscUtils.clamp((position - previousPosition) / (nextPosition - previousPosition), 0.0, 1.0);
                  double previousOpacity = opacities[k - 1];
                  opacity = (opacities[k] - previousOpacity) * progress + previousOpacity;
                  break;
               }
            }

            gradientColors.colors[c] = Color.argb((int)(opacity * 255.0D), Color.red(color), Color.green(color), Color.blue(color));
         }

         return gradientColors;
      }
   }
}
