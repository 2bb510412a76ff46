package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: the library mappers merged with the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.voanews.voaru.DataBinderMapperImpl());
    }
}
