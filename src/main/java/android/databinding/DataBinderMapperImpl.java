package android.databinding;

// Stands in for the merged mapper that the data binding build tool generates for the app.
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.galvalix.ziweidoushu.DataBinderMapperImpl());
  }
}
