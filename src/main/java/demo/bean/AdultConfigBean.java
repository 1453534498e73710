package demo.bean;

/**
 * The UMS "certification" setting, a JSON object; none of its keys is read.
 */
public class AdultConfigBean {
}
