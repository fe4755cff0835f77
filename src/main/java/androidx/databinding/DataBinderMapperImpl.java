package androidx.databinding;

/**
 * The app's binding mapper, as the data binding compiler writes it: the mappers of the app's
 * modules that have binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanrotor.gpaysdk.DataBinderMapperImpl());
    }
}
