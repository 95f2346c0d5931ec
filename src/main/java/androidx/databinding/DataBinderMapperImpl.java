package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, as the data binding compiler would generate it: it hands on
 * to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.soltazo.rhythm.DataBinderMapperImpl());
    }
}
