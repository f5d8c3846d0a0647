// Stand-in for a renamed Play services base internal: an API descriptor.
package apis;
public class ApiDescriptor {}
