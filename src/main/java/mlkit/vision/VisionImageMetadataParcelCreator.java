/*
 * Rebuilds a VisionImageMetadataParcel from a Parcel. It reads tagged fields up to the end
 * position taken from the header, then passes the five collected values to the constructor.
 */
package mlkit.vision;

import app.ui.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataParcelCreator implements Parcelable.Creator {
  public VisionImageMetadataParcelCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readHeader(parcel);
    int first = 0;
    int second = 0;
    int third = 0;
    int fifth = 0;
    long fourth = 0;
    while (parcel.dataPosition() < end) {
      int readInt = parcel.readInt();
      // The char cast keeps the low 16 bits of the header int as the field id. Ids 1 to 3 and 5
      // are ints and id 4 is a long; other ids are skipped, and fields that never appear stay 0.
      switch ((char) readInt) {
        case 1:
          first = ParcelReader.readInt(parcel, readInt);
          break;
        case 2:
          second = ParcelReader.readInt(parcel, readInt);
          break;
        case 3:
          third = ParcelReader.readInt(parcel, readInt);
          break;
        case 4:
          fourth = ParcelReader.readLong(parcel, readInt);
          break;
        case 5:
          fifth = ParcelReader.readInt(parcel, readInt);
          break;
        default:
          ParcelReader.skipField(parcel, readInt);
          break;
      }
    }
    ParcelReader.checkEnd(parcel, end);
    return new VisionImageMetadataParcel(first, second, third, fourth, fifth);
  }

  @Override
  public final Object[] newArray(int i) {
    return new VisionImageMetadataParcel[i];
  }
}
