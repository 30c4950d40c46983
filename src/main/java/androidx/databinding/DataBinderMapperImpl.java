/*
 * Delegates every layout lookup to the single app mapper added in the constructor. No other mapper
 * is added, so that one answers all lookups.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: hands every layout lookup on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenvevio.free.lucky.step.DataBinderMapperImpl());
  }
}
