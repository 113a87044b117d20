package androidx.databinding;

/** The mapper that DataBindingUtil loads: the app's own layouts and those of its libraries. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.alvono.android.melody.DataBinderMapperImpl());
  }
}
