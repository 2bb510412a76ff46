package org.pritetix.model.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * Entities travel in Bundles as Parcelable and in Paper as plain fields; the parcel carries the
 * object written by Kryo (as Paper writes it), so every subclass keeps its own concrete type
 * across a Bundle. Not Serializable itself: Intent.putExtra must stay unambiguous for entities
 * that are only Parcelable.
 */
public abstract class ParcelableEntity implements Parcelable {

    private static final ThreadLocal<Kryo> KRYO = ThreadLocal.withInitial(() -> {
        Kryo kryo = new Kryo();
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return kryo;
    });

    public static final Creator<ParcelableEntity> CREATOR = new Creator<ParcelableEntity>() {
        @Override
        public ParcelableEntity createFromParcel(Parcel source) {
            return (ParcelableEntity) KRYO.get().readClassAndObject(new Input(source.createByteArray()));
        }

        @Override
        public ParcelableEntity[] newArray(int size) {
            return new ParcelableEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Output output = new Output(256, -1);
        KRYO.get().writeClassAndObject(output, this);
        dest.writeByteArray(output.toBytes());
    }
}
