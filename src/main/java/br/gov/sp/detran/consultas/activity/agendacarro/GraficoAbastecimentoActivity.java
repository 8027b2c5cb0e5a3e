/*
 * Draws a line chart of fuel consumption over full-tank refuellings for one vehicle. onCreate
 * reads the vehicle's refuellings newest first and drops entries that are not full tank or whose
 * consumption prints as "n/a". It copies the remaining consumption values into consumptionMatrix,
 * oldest on the left, and keeps the filtered list in abastecimentosPlotados for the date labels.
 * It then reloads the unfiltered history, and generateData, which must run after both loads,
 * builds the points, the dd/MM date axis and a whole-number consumption axis. The menu offers back
 * navigation and a help dialog.
 */
package br.gov.sp.detran.consultas.activity.agendacarro;

import A1.CpfFormatter;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;

import lecho.lib.hellocharts.util.ChartUtils;

import dao.AbastecimentoDao;

import database.DatabaseHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import br.gov.sp.detran.consultas.R;
import br.gov.sp.detran.consultas.model.agendacarro.Abastecimento;
import br.gov.sp.detran.consultas.util.Constantes;

import base.BaseActivity;

import j.ValueTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import lecho.lib.hellocharts.view.LineChartView;

public class GraficoAbastecimentoActivity extends BaseActivity {
	
	/**
	 * Stays null if the intent has no extras.
	 */
	public Integer veiculoId;

    public ArrayList<Abastecimento> abastecimentos = new ArrayList<Abastecimento>();

    private ArrayList<Abastecimento> abastecimentosPlotados = new ArrayList<Abastecimento>();

    /**
     * One row per line (maxNumberOfLines is 1) and one column per plotted point, in chart order
     * from oldest to newest.
     */
    public float[][] consumptionMatrix;
    /**
     * Replaced in onCreate by the filtered entry count minus one; 10 is only the value before
     * that.
     */
    public int numberOfPoints = 10;

    
    public LineChartData chartData;

    public LineChartView chartView;

    public final int maxNumberOfLines = 1;
    public final int numberOfLines = 1;
    public final boolean isCubic = true;
    public final boolean isFilled = true;
    public final boolean hasPoints = true;

    public final boolean hasAxes = true;
    public final boolean hasAxesNames = true;
    
    public final int lineWidth = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_grafico_abastecimento);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Agenda do carro");
            getSupportActionBar().setSubtitle("Consumo x Abastecimento");
        }

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
        	veiculoId = extras.getInt("ID_VEICULO_SELECIONADO");
        }

        chartView = findViewById(R.id.chart);
        chartView.setOnValueTouchListener(new ValueTouchListener(15, this));
        chartView.setVerticalScrollBarEnabled(true);
        
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		abastecimentos = new ArrayList<Abastecimento>();
		Cursor cursor = db.query("ABASTECIMENTO_AGENDA_CARRO", AbastecimentoDao.COLUNAS_ABASTECIMENTO,
				"id_veiculo = '" + veiculoId + "'", null, null, null, "data DESC, odometro DESC");
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				abastecimentos.add(AbastecimentoDao.cursorParaAbastecimento(cursor));
			}
		}
		cursor.close();
		if (db.isOpen()) {
			db.close();
		}
		
		//removendo os abastecimentos que não tanque cheio ou que o consumo for "n/a"
		ArrayList<Abastecimento> abastecimentosAuxiliar = new ArrayList<Abastecimento>();
		for(Abastecimento a : abastecimentos){
			if(!a.isTanqueCheio() || a.getConsumo().toString().equals("n/a")){
				abastecimentosAuxiliar.add(a);
			}
		}
		if(!abastecimentosAuxiliar.isEmpty()){
			abastecimentos.removeAll(abastecimentosAuxiliar);
		}
		
		// The last element of the newest-first list, the oldest remaining full tank, is left out
		// of the chart. Example: four filtered entries A (newest), B, C, D give 3 points, taken
		// from A, B and C.
		numberOfPoints = abastecimentos.size() - 1;
		consumptionMatrix = new float[maxNumberOfLines][numberOfPoints];
		
        for (int i = 0; i < maxNumberOfLines; ++i) {
             for (int j = 0; j < numberOfPoints; ++j) {
            	 // An entry whose consumption is 0 is skipped, so its cell keeps the array default
            	 // 0f and plots at zero.
            	 if(abastecimentos.get(j).getConsumo() != 0){
	            	 // Columns are filled from the right. With 3 points, j = 0 (the newest) goes
	            	 // to column 2 and j = 2 to column 0, so the line reads from oldest to newest.
	            	 consumptionMatrix[maxNumberOfLines-1-i][numberOfPoints-1-j] = 
	            			 Float.valueOf(abastecimentos.get(j).getConsumo().toString());
            	 }
             }
        }
        
        // Both names now refer to the same filtered list. The assignment below gives
        // abastecimentos a new list and leaves this one intact.
        abastecimentosPlotados = abastecimentos;
        // The list is replaced by every entry of the vehicle, oldest first and not filtered.
        // generateData takes its y maximum from this list.
        db = new DatabaseHelper(this).getWritableDatabase();
		abastecimentos = new ArrayList<Abastecimento>();
		cursor = db.query("ABASTECIMENTO_AGENDA_CARRO", AbastecimentoDao.COLUNAS_ABASTECIMENTO,
				"id_veiculo = '" + veiculoId + "'", null, null, null, "data ASC");
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				abastecimentos.add(AbastecimentoDao.cursorParaAbastecimento(cursor));
			}
		}
		cursor.close();
		if (db.isOpen()) {
			db.close();
		}
		
        generateData();
        
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.grafico_abastecimento, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        
        switch (id) {
			case android.R.id.home: {
				finish();
				// Falls out of the switch to return true, like the help case.
				break;
			}
			case R.id.action_faq: {
                // The help text comes from the graficoConsumo string resource and is shown in a
                // dialog with a fixed title and button.
                String mensagem = getString(R.string.graficoConsumo);
                String link = Constantes.FAQ_CODIGO_PAI_CNH_PID_CORREIOS;
                CpfFormatter.createDialog(this, mensagem, "Aviso", "Ok")
                        .show();
                break;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}

        return true;
    }

    /**
     * Builds the single chart line and both axes from consumptionMatrix, numberOfPoints,
     * abastecimentosPlotados and the unfiltered abastecimentos. It therefore depends on onCreate
     * having set all four first.
     */
    private void generateData() {
        ArrayList<Line> lines = new ArrayList<Line>();
        
        ArrayList<PointValue> values = new ArrayList<PointValue>();
	    // The line starts at the origin, so the first consumption point, also at x 0, shares its x
	    // with this point. The line ends up with numberOfPoints + 1 values.
	    values.add(new PointValue(0.0f, 0.0f));
        
        // numberOfLines is 1, so a single line is built, using the first chart colour.
        for (int i = 0; i < numberOfLines; i++) {
            for (int j = 0; j < numberOfPoints; j++) {
                values.add(new PointValue(j, consumptionMatrix[i][j]));
            }
            
	        Line line = new Line(values);
	        line.setColor(ChartUtils.COLORS[i]);
	        line.setStrokeWidth(lineWidth);
	        line.setHasPoints(hasPoints);
	        line.setFilled(isFilled);
	        line.setCubic(isCubic);
	        lines.add(line);
        }
        
    	chartData = new LineChartData();
    	new ArrayList<Line>();
    	chartData.setLines(lines);

        if (hasAxes) {
        	double maxYVal = 0.0;
        	ArrayList<AxisValue> yAxisValues = new ArrayList<AxisValue>();
            ArrayList<AxisValue> xAxisValues = new ArrayList<AxisValue>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");

            
            // Labels are dd/MM dates of the plotted full-tank entries, oldest to newest.
            for (int i = 0; i < numberOfPoints; i++) {
                AxisValue value = new AxisValue(i);

                // Index numberOfPoints - 1 - i mirrors the column order of consumptionMatrix, so
                // each date label sits under its own consumption value.
                value.setLabel(dateFormat.format(abastecimentosPlotados.get(numberOfPoints - 1 - i).getData()));

                xAxisValues.add(value);
            }

            // The maximum covers all of the vehicle's refuellings, including those filtered out of
            // the chart. The axis can therefore reach above every plotted value.
            for (int j = 0; j < abastecimentos.size(); j++) {
            	if (abastecimentos.get(j).getConsumo() > maxYVal) {
            		maxYVal = abastecimentos.get(j).getConsumo();
				}
            }
            
            // Adds one label per whole number below the maximum. A maximum of 12.4 gives labels 0
            // to 12, 12.0 gives 0 to 11, and 0 gives none.
            for(int j = 0; j < maxYVal; j++){
            	AxisValue value = new AxisValue(j);
            	value.setLabel(String.valueOf(j));
            	yAxisValues.add(value);
            }
            
            Axis xAxis = new Axis(xAxisValues);
            Axis yAxis = new Axis(yAxisValues);
            // Draws a grid line at each y label.
            yAxis.setHasLines(true);

            if (hasAxesNames) {
            	
            	xAxis.setName("Data de abastecimento (Tanque cheio)");
				xAxis.setTextColor(getResources().getColor(R.color.app_status_bar));
				xAxis.setTextSize(10);
            	
            	yAxis.setName("Consumo(Km/l)");
				yAxis.setTextSize(10);
				yAxis.setTextColor(getResources().getColor(R.color.app_status_bar));
				chartData.setAxisXBottom(xAxis);
				chartData.setAxisYLeft(yAxis);
            } else {
                chartData.setAxisXBottom(null);
                chartData.setAxisYLeft(null);
            }

            // The chart receives its data only inside this branch, which always runs because
            // hasAxes is a final true.
            chartView.setLineChartData(chartData);
        }

    }
}
