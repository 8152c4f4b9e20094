/*
 * Registers the app module's generated binding mapper with the merged data binding lookup.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new eu.velromex.client.DataBinderMapperImpl());
  }
}
