/*
 * v2 Nadi report page script, shared by the visit ("local") and the saved-visit ("Server") templates.
 * ui.nt.report.WebviewJava calls, once the page has loaded:
 *   init_lang(<contents of resource/V2NtReport/lang/nadiReport-<lang>.json, or {}>)
 *   init(<report JSON: "Patient-Info", "Doctor-Info", "Current-Report", "Previous-Report", ...>)
 * Both get a JavaScript object. "*-Text" values are HTML built from the report definitions.
 */

var LANG = {};

var COLOURS = { "Vata": "blue", "Pitta": "red", "Kapha": "green", "Baseline": "gray" };
var DOSHAS = ["Vata", "Pitta", "Kapha"];

/* Calls back into Java when the bridge is there (WebviewJava.log). */
function log(text) {
    if (window.java) {
        window.java.log(String(text));
    }
}

function label(key) {
    return (LANG[key] !== undefined) ? LANG[key] : key;
}

function init_lang(lang) {
    try {
        LANG = (lang && lang.report_page) ? lang.report_page : {};
        var nodes = document.querySelectorAll("[data-lang]");
        for (var i = 0; i < nodes.length; i++) {
            nodes[i].textContent = label(nodes[i].getAttribute("data-lang"));
        }
    } catch (e) {
        log("init_lang: " + e);
    }
}

function init(report) {
    try {
        if (typeof report === "string") {
            report = JSON.parse(report);
        }
        var out = document.getElementById("report");
        out.innerHTML = "";
        keyValues(out, "Patient-Info", report["Patient-Info"]);
        keyValues(out, "Doctor-Info", report["Doctor-Info"]);
        reportPart(out, "Current-Report", report["Current-Report"]);
        reportPart(out, "Previous-Report", report["Previous-Report"]);
    } catch (e) {
        log("init: " + e);
    }
}

/* ---------- building blocks ---------- */

function el(parent, tag, text) {
    var e = document.createElement(tag);
    if (text !== undefined && text !== null) {
        e.textContent = String(text);
    }
    parent.appendChild(e);
    return e;
}

function html(parent, tag, markup) {
    var e = document.createElement(tag);
    e.innerHTML = (markup === undefined || markup === null) ? "" : String(markup);
    parent.appendChild(e);
    return e;
}

function row(table, cells, header) {
    var tr = el(table, "tr");
    for (var i = 0; i < cells.length; i++) {
        el(tr, header ? "th" : "td", cells[i]);
    }
    return tr;
}

function isObject(o) {
    return o !== null && typeof o === "object" && !Array.isArray(o);
}

function show(v) {
    if (v === undefined || v === null || v === "") {
        return "--";
    }
    return Array.isArray(v) ? v.join(", ") : String(v);
}

/* The Desc-Text the Java side adds; else the raw codes "code: v1, v2". */
function descText(o) {
    if (!o) {
        return "";
    }
    if (o["Desc-Text"] !== undefined) {
        return o["Desc-Text"];
    }
    return codes(o["Desc"]);
}

function codes(desc) {
    if (!Array.isArray(desc)) {
        return "";
    }
    var parts = [];
    for (var i = 0; i < desc.length; i++) {
        for (var k in desc[i]) {
            parts.push(k + ": " + show(desc[i][k]));
        }
    }
    return parts.join("<br>");
}

function keyValues(out, title, obj) {
    if (!isObject(obj)) {
        return;
    }
    el(out, "h2", label(title));
    var table = el(out, "table");
    for (var k in obj) {
        row(table, [label(k), show(obj[k])]);
    }
}

/* Line chart of number lists: series = [{name, data}] */
function chart(out, series) {
    var w = 600, h = 120, min = Infinity, max = -Infinity, len = 0;
    for (var s = 0; s < series.length; s++) {
        var d = series[s].data || [];
        len = Math.max(len, d.length);
        for (var i = 0; i < d.length; i++) {
            var n = Number(d[i]);
            if (!isNaN(n)) {
                min = Math.min(min, n);
                max = Math.max(max, n);
            }
        }
    }
    if (len < 2 || min === Infinity) {
        return;
    }
    var range = (max - min) || 1;
    var ns = "http://www.w3.org/2000/svg";
    var svg = document.createElementNS(ns, "svg");
    svg.setAttribute("width", w);
    svg.setAttribute("height", h);
    svg.setAttribute("class", "chart");
    for (var s2 = 0; s2 < series.length; s2++) {
        var data = series[s2].data || [];
        var pts = [];
        for (var j = 0; j < data.length; j++) {
            var x = j * (w - 1) / (len - 1);
            var y = (h - 1) - (Number(data[j]) - min) * (h - 1) / range;
            pts.push(x.toFixed(1) + "," + y.toFixed(1));
        }
        var line = document.createElementNS(ns, "polyline");
        line.setAttribute("points", pts.join(" "));
        line.setAttribute("fill", "none");
        line.setAttribute("stroke", series[s2].colour);
        svg.appendChild(line);
    }
    out.appendChild(svg);
    var legend = el(out, "div");
    legend.className = "legend";
    for (var s3 = 0; s3 < series.length; s3++) {
        var span = el(legend, "span", label(series[s3].name));
        span.style.color = series[s3].colour;
    }
}

/* ---------- one report (current or previous) ---------- */

function reportPart(out, title, r) {
    if (!isObject(r) || Object.keys(r).length === 0) {
        return;
    }
    el(out, "h2", label(title));

    var table = el(out, "table");
    var plain = ["Pulse-Rate", "Rhythm", "Sama-Nirama", "Manda-Vegavati", "Height", "Weight", "Vikruti", "3D-Graph"];
    for (var i = 0; i < plain.length; i++) {
        var k = plain[i];
        if (r[k] !== undefined) {
            var tr = row(table, [label(k), show(r[k])]);
            html(tr, "td", r[k + "-Text"]);
        }
    }

    bigData(out, r["Big-Data"]);
    pulseData(out, r["Pulse-Data"]);

    var valued = ["Bala", "Agni", "Thoughts", "Prone-To-Stress"];
    var vt = null;
    for (var v = 0; v < valued.length; v++) {
        var o = r[valued[v]];
        if (isObject(o)) {
            if (!vt) {
                vt = el(out, "table");
                row(vt, ["", label("Value"), ""], true);
            }
            var tr2 = row(vt, [label(valued[v]), show(o["Value"])]);
            html(tr2, "td", descText(o));
        }
    }

    gati(out, r["Gati-Based-Vikruti"]);
    nadiGuna(out, r["Nadi-Guna"]);
    prakruti(out, r["Q-Based-Prakruti"]);
    doshaTable(out, "Individual-Location", r["Individual-Location"]);

    var texts = ["Summary", "Summary2", "PRV-Based-Parameters", "Dinacharya", "Rutucharya", "Disclaimer"];
    for (var t = 0; t < texts.length; t++) {
        var key = texts[t];
        var text = r[key + "-Text"];
        if (text === undefined && typeof r[key] === "string") {
            text = r[key];
        }
        if (text === undefined && Array.isArray(r[key])) {
            text = codes(r[key]);
        }
        if (text !== undefined) {
            el(out, "h3", label(key));
            html(out, "div", text);
        }
    }
}

function bigData(out, b) {
    if (!isObject(b)) {
        return;
    }
    el(out, "h3", label("Big-Data"));
    var series = [];
    var table = el(out, "table");
    row(table, ["", label("Pressure-Average"), ""], true);
    for (var i = 0; i < DOSHAS.length; i++) {
        var d = b[DOSHAS[i]];
        if (isObject(d)) {
            series.push({ name: DOSHAS[i], data: d["Data"], colour: COLOURS[DOSHAS[i]] });
            var tr = row(table, [label(DOSHAS[i]), show(d["Pressure-Average"])]);
            html(tr, "td", descText(d));
        }
    }
    chart(out, series);
    html(out, "div", descText(b));
}

function pulseData(out, p) {
    if (!isObject(p)) {
        return;
    }
    el(out, "h3", label("Pulse-Data"));
    for (var i = 0; i < DOSHAS.length; i++) {
        var d = p[DOSHAS[i]];
        if (isObject(d)) {
            el(out, "h4", label(DOSHAS[i]));
            chart(out, [{ name: DOSHAS[i], data: d["Data"], colour: COLOURS[DOSHAS[i]] },
                        { name: "Baseline", data: d["Baseline"], colour: COLOURS["Baseline"] }]);
            html(out, "div", descText(d));
        }
    }
}

function gati(out, g) {
    if (!isObject(g)) {
        return;
    }
    el(out, "h3", label("Gati-Based-Vikruti"));
    var p = el(out, "p", label("Gati") + ": " + show(g["Gati"]) + " ");
    html(p, "span", g["Gati-Text"]);
    doshaTable(out, null, { "Sarpa-Gati": g["Sarpa-Gati"], "Manduka-Gati": g["Manduka-Gati"], "Hansa-Gati": g["Hansa-Gati"] });
    html(out, "div", descText(g));
}

/* rows = {name: {Vata, Pitta, Kapha}} */
function doshaTable(out, title, rows) {
    if (!isObject(rows)) {
        return;
    }
    if (title) {
        el(out, "h3", label(title));
    }
    var table = el(out, "table");
    row(table, ["", label("Vata"), label("Pitta"), label("Kapha")], true);
    for (var k in rows) {
        var o = rows[k];
        if (isObject(o)) {
            row(table, [label(k), show(o["Vata"]), show(o["Pitta"]), show(o["Kapha"])]);
        }
    }
}

function nadiGuna(out, n) {
    if (!isObject(n)) {
        return;
    }
    el(out, "h3", label("Nadi-Guna"));
    var names = Object.keys(n).sort(function (a, b) {
        return Number(n[a]["Display-Order"]) - Number(n[b]["Display-Order"]);
    });
    var table = el(out, "table");
    row(table, ["", label("Left"), label("Value"), label("Right"), ""], true);
    for (var i = 0; i < names.length; i++) {
        var o = n[names[i]];
        var tr = row(table, [label(names[i])]);
        html(tr, "td", o["Left-Text"] !== undefined ? o["Left-Text"] : show(o["Left"]));
        el(tr, "td", show(o["Value"]));
        html(tr, "td", o["Right-Text"] !== undefined ? o["Right-Text"] : show(o["Right"]));
        html(tr, "td", descText(o));
    }
}

function prakruti(out, q) {
    if (!isObject(q)) {
        return;
    }
    el(out, "h3", label("Q-Based-Prakruti"));
    var table = el(out, "table");
    row(table, [label("Vata"), label("Pitta"), label("Kapha"), label("Prakruti")], true);
    row(table, [show(q["Vata"]), show(q["Pitta"]), show(q["Kapha"]), show(q["Prakruti"])]);
    html(out, "div", q["Prakruti-Text"]);
    html(out, "div", q["Prakruti-Text-Desc"]);
}
